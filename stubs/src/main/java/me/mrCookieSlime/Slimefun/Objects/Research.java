// Stand-in for Slimefun's Research: an id, a name and its cost in levels.
package me.mrCookieSlime.Slimefun.Objects;

public class Research {
    private final int id;
    private final String name;
    private final int cost;

    public Research(int id, String name, int cost) {
        this.id = id;
        this.name = name;
        this.cost = cost;
    }

    public int getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCost() {
        return cost;
    }
}
