// Stand-in for Forge 47's mod.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.util.*;

public class IEventBus {
    private final Map<Integer, List<Runnable>> registers = new TreeMap<>();
    private final List<Method> listeners = new ArrayList<>();

    public void addRegister(int order, List<Runnable> entries) { registers.computeIfAbsent(order, k -> new ArrayList<>()).addAll(entries); }

    public void register(Class<?> subscriber) {
        for (Method m : subscriber.getMethods()) if (m.isAnnotationPresent(SubscribeEvent.class)) listeners.add(m);
    }

    /**
     * Runs queued registrations in registry order; Forge does this through RegisterEvent.
     */
    public void runRegisters() { registers.values().forEach(list -> list.forEach(Runnable::run)); }

    public void post(Object event) throws ReflectiveOperationException {
        for (Method m : listeners) if (m.getParameterTypes()[0].isInstance(event)) m.invoke(null, event);
    }
}
