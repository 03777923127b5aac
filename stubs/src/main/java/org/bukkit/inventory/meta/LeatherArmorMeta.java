// Stand-in for the Bukkit API's LeatherArmorMeta: the armour's colour.
package org.bukkit.inventory.meta;

import java.util.Map;

import org.bukkit.Color;

public class LeatherArmorMeta extends ItemMeta {
    private Color color;

    /**
     * Undyed leather's brown until a colour is set.
     */
    public Color getColor() {
        return color == null ? Color.fromRGB(160, 101, 64) : color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = super.serialize();
        // Stored as an "r,g,b" string, where Bukkit's puts the Color object itself under this key.
        if (color != null) map.put("color", color.getRed() + "," + color.getGreen() + "," + color.getBlue());
        return map;
    }

    @Override
    protected void load(Map<String, Object> map) {
        String rgb = (String) map.remove("color");
        if (rgb != null) {
            String[] c = rgb.split(",");
            color = Color.fromRGB(Integer.parseInt(c[0]), Integer.parseInt(c[1]), Integer.parseInt(c[2]));
        }
        super.load(map);
    }
}
