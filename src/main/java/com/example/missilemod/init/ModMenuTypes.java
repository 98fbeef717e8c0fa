/*
 * Registers the five menu types of the device screens. Each comes with a client-side factory that
 * reads one block position from the extra data and passes it to the menu's constructor.
 */
package com.example.missilemod.init;

import com.example.missilemod.MissileMod;
import com.example.missilemod.menu.ControllerMenu;
import com.example.missilemod.menu.DeviceMenu;
import com.example.missilemod.menu.RadioMenu;
import com.example.missilemod.menu.SamTurretMenu;
import com.example.missilemod.menu.SatelliteMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The client builds each menu from the block position written in the extra data. */
public class ModMenuTypes {

    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, MissileMod.MODID);

    /**
     * Each factory reads exactly one block position, so the server must open these menus with that
     * position as the extra data. ControllerOpenDevicePacket does so by passing the device
     * position to NetworkHooks.openScreen. A buffer written any other way would be misread.
     */
    public static final RegistryObject<MenuType<ControllerMenu>> CONTROLLER = MENUS.register("controller",
            () -> IForgeMenuType.create((id, inv, buf) -> new ControllerMenu(id, inv, buf.m_130135_())));
    public static final RegistryObject<MenuType<DeviceMenu>> DEVICE = MENUS.register("device",
            () -> IForgeMenuType.create((id, inv, buf) -> new DeviceMenu(id, inv, buf.m_130135_())));
    public static final RegistryObject<MenuType<SamTurretMenu>> SAM_TURRET = MENUS.register("sam_turret",
            () -> IForgeMenuType.create((id, inv, buf) -> new SamTurretMenu(id, inv, buf.m_130135_())));
    public static final RegistryObject<MenuType<SatelliteMenu>> SATELLITE = MENUS.register("satellite",
            () -> IForgeMenuType.create((id, inv, buf) -> new SatelliteMenu(id, inv, buf.m_130135_())));
    public static final RegistryObject<MenuType<RadioMenu>> RADIO = MENUS.register("radio",
            () -> IForgeMenuType.create((id, inv, buf) -> new RadioMenu(id, inv, buf.m_130135_())));
}
