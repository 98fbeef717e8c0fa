// Stand-in for Minecraft 1.20.1's CompoundTag.
package net.minecraft.nbt;

import java.util.*;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128359_(String k, String v) { values.put(k, v); }
    public void m_128405_(String k, int v) { values.put(k, v); }
    public void m_128356_(String k, long v) { values.put(k, v); }
    public void m_128347_(String k, double v) { values.put(k, v); }
    public void m_128379_(String k, boolean v) { values.put(k, v); }
    public Tag m_128365_(String k, Tag v) { values.put(k, v); return v; }

    public boolean m_128441_(String k) { return values.containsKey(k); }
    public String m_128461_(String k) { return values.get(k) instanceof String s ? s : ""; }
    /**
     * Only a value stored as an int is read here, whereas Minecraft's numeric getters convert any
     * number under the key, so a stored long would still read as an int there.
     */
    public int m_128451_(String k) { return values.get(k) instanceof Integer i ? i : 0; }
    public long m_128454_(String k) { return values.get(k) instanceof Long l ? l : 0L; }
    public double m_128459_(String k) { return values.get(k) instanceof Double d ? d : 0.0; }
    public boolean m_128471_(String k) { return values.get(k) instanceof Boolean b && b; }
    public CompoundTag m_128469_(String k) { return values.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag m_128437_(String k, int type) { return values.get(k) instanceof ListTag l ? l : new ListTag(); }

    @Override
    public String toString() {
        return values.entrySet().stream()
                .map(e -> e.getKey() + ":" + (e.getValue() instanceof String s ? "\"" + s + "\"" : e.getValue()))
                .collect(Collectors.joining(",", "{", "}"));
    }
}
