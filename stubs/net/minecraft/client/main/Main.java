// Stand-in for Minecraft 1.20.1's client start: loads the mod as Forge does, then runs typed commands.
package net.minecraft.client.main;

import java.io.*;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.*;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class Main {
    /**
     * Minecraft's Main reads launch options and opens the game window, whereas here an optional
     * first argument names a file of commands and standard input is read when it is absent.
     */
    public static void main(String[] args) throws Exception {
        run(new BufferedReader(args.length > 0 ? Files.newBufferedReader(Path.of(args[0])) : new InputStreamReader(System.in)), System.out);
    }

    public static Minecraft run(BufferedReader in, PrintStream out) throws Exception {
        Minecraft mc = boot(out);
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            out.println("> " + line);
            Screen before = mc.f_91080_;
            try {
                out.println(execute(mc, line.trim().split("\\s+")));
            } catch (RuntimeException e) {
                out.println("error: " + e);
            }
            if (mc.f_91080_ != before) out.println(mc.f_91080_ == null ? "screen closed"
                    : "screen opened: " + mc.f_91080_.getClass().getSimpleName() + " \"" + mc.f_91080_.m_96636_().getString() + "\"");
        }
        return mc;
    }

    public static Minecraft boot(PrintStream out) throws Exception {
        Minecraft mc = new Minecraft();
        // Bootstrap: the vanilla blocks and items are registered before any mod.
        Objects.requireNonNull(Blocks.AIR);
        // Forge builds the mod event bus and finds mod classes itself, whereas here one bus is
        // made and each folder holding a META-INF/mods.toml is walked for class files.
        IEventBus bus = new FMLJavaModLoadingContext(new IEventBus()).getModEventBus();
        ClassLoader loader = Main.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path toml = Path.of(url.toURI()), root = toml.getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            for (Path p : Files.walk(root).filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(p).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
            }
            Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(toml));
            while (modId.find()) {
                for (Class<?> c : classes) {
                    Mod mod = c.getAnnotation(Mod.class);
                    if (mod != null && mod.value().equals(modId.group(1))) {
                        c.getConstructor().newInstance();
                        out.println("Loaded mod " + mod.value());
                    }
                    Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
                    if (s != null && s.modid().equals(modId.group(1)) && s.bus() == Mod.EventBusSubscriber.Bus.MOD) bus.register(c);
                }
            }
        }
        bus.runRegisters();
        bus.post(new FMLClientSetupEvent());
        bus.post(new EntityRenderersEvent.RegisterRenderers(mc.blockEntityRenderers));
        return mc;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String execute(Minecraft mc, String[] a) throws Exception {
        Level level = mc.serverLevel;
        Screen screen = mc.f_91080_;
        BlockPos p = a.length > 3 && !a[0].matches("click|scroll|type") ? pos(a, a[1].matches("-?\\d+") ? 1 : 2) : null;
        switch (a[0]) {
            case "place", "break" -> {
                String was = name(level, p);
                level.m_7731_(p, (a[0].equals("break") ? Blocks.AIR : find(ForgeRegistries.BLOCKS, a[1])).m_49966_(), 3);
                return a[0] + " " + p + ": " + was + " -> " + name(level, p);
            }
            case "use" -> {
                BlockState s = level.m_8055_(p);
                return "used " + name(level, p) + ": " + s.m_60734_().m_6227_(s, level, p, mc.serverPlayer, InteractionHand.MAIN_HAND, new BlockHitResult());
            }
            case "click", "scroll" -> {
                mc.mouseX = Integer.parseInt(a[1]);
                mc.mouseY = Integer.parseInt(a[2]);
                mc.shiftDown = a.length > 3 && a[3].equals("shift");
                boolean handled = screen != null && (a[0].equals("click") ? screen.m_6375_(mc.mouseX, mc.mouseY, 0)
                        : screen.m_6050_(mc.mouseX, mc.mouseY, Double.parseDouble(a[3])));
                mc.shiftDown = false;
                return a[0] + (handled ? " handled" : " not handled");
            }
            case "type" -> {
                String text = String.join(" ", Arrays.copyOfRange(a, 1, a.length));
                boolean taken = screen != null;
                for (char c : text.toCharArray()) {
                    // A key press, then its character; a letter's key code is its capital.
                    if (taken) screen.m_7933_(Character.toUpperCase(c), 0, 0);
                    taken = taken && mc.f_91080_ == screen && screen.m_5534_(c, 0);
                }
                return (taken ? "typed \"" : "no field took \"") + text + "\"";
            }
            case "key" -> {
                return "key " + a[1] + (screen != null && screen.m_7933_(Integer.parseInt(a[1]), 0, 0) ? " handled" : " not handled");
            }
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) mc.tick();
                return "ticked " + n;
            }
            case "power" -> {
                level.setSignal(p, a[4].equals("on"));
                return "redstone signal " + a[4] + " at " + p;
            }
            case "energy" -> {
                BlockEntity be = level.m_7702_(p);
                int[] got = {-1};
                if (be != null) be.getCapability(ForgeCapabilities.ENERGY, null).ifPresent(e -> got[0] = e.receiveEnergy(Integer.parseInt(a[4]), false));
                return got[0] < 0 ? "no energy storage at " + p : got[0] + " FE received";
            }
            case "give" -> {
                ItemStack stack = new ItemStack(find(ForgeRegistries.ITEMS, a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1);
                String what = stack.toString();
                return mc.serverPlayer.m_150109_().m_36054_(stack) ? "gave " + what : "inventory full, " + stack + " left";
            }
            case "shot" -> {
                GuiGraphics g = new GuiGraphics();
                if (screen != null) screen.m_88315_(g, mc.mouseX, mc.mouseY, 0);
                g.save(new File(a[1]));
                return "saved " + a[1] + ": " + String.join(" | ", g.texts);
            }
            case "info" -> {
                return name(level, p) + (level.m_7702_(p) == null ? "" : " " + level.m_7702_(p).m_187482_());
            }
            case "sounds" -> {
                return mc.m_91106_().getPlaying().isEmpty() ? "no sound playing" : mc.m_91106_().getPlaying().toString();
            }
            case "anim" -> {
                BlockEntity be = mc.f_91073_.m_7702_(p);
                BlockEntityRenderer renderer = be == null ? null : mc.blockEntityRenderers.get(be.m_58903_());
                if (renderer == null || !(be instanceof GeoAnimatable animatable)) return "nothing animated there";
                renderer.m_6922_(be, 0);
                List<String> names = new ArrayList<>();
                animatable.getAnimatableInstanceCache().getManagerForId(p.m_121878_()).getAnimationControllers().values().forEach(c -> {
                    if (c.getCurrentRawAnimation() != null) c.getCurrentRawAnimation().getAnimationStages().forEach(s -> names.add(s.animationName()));
                });
                return names.isEmpty() ? "no animation" : "playing " + names;
            }
            default -> {
                return "unknown command " + a[0];
            }
        }
    }

    private static BlockPos pos(String[] a, int i) {
        return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    private static String name(Level level, BlockPos p) { return String.valueOf(ForgeRegistries.BLOCKS.getKey(level.m_8055_(p).m_60734_())); }

    private static <T> T find(IForgeRegistry<T> registry, String name) {
        for (Map.Entry<ResourceLocation, T> e : registry.getEntries().entrySet()) {
            if (e.getKey().toString().equals(name) || e.getKey().m_135815_().equals(name)) return e.getValue();
        }
        throw new IllegalArgumentException("no such entry: " + name);
    }
}
