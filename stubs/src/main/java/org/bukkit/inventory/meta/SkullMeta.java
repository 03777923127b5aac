// Stand-in for the Bukkit API's SkullMeta: the head's owner, and the texture value a custom head carries.
package org.bukkit.inventory.meta;

import java.util.Map;

public class SkullMeta extends ItemMeta {
    private String owner;
    private String texture;

    public String getOwner() {
        return owner;
    }

    /**
     * Always true here; Bukkit's returns false for a name too long to be a player name.
     */
    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    public String getTexture() {
        return texture;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = super.serialize();
        if (owner != null) map.put("owner", owner);
        if (texture != null) map.put("texture", texture);
        return map;
    }

    @Override
    protected void load(Map<String, Object> map) {
        owner = (String) map.remove("owner");
        texture = (String) map.remove("texture");
        super.load(map);
    }
}
