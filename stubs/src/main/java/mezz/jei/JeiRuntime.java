/* Stand-in for JEI's plugin loading: keeps the plugins the loader hands over, runs their registerRecipes
   when the client joins a world (the host calls onJoinWorld) and keeps the info pages they add. */
package mezz.jei;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.class_1799;
import net.minecraft.class_2561;

public final class JeiRuntime {
    /** One information page: the stacks it belongs to and its lines. */
    public record InfoPage(List<class_1799> stacks, List<class_2561> lines) {}

    private static final List<IModPlugin> PLUGINS = new ArrayList<>();
    public static final List<InfoPage> INFO_PAGES = new ArrayList<>();

    private JeiRuntime() {}

    public static void register(IModPlugin plugin) {
        PLUGINS.add(plugin);
    }

    public static List<IModPlugin> plugins() {
        return List.copyOf(PLUGINS);
    }

    /** Reloads every plugin as JEI does on joining a world; returns the info pages registered. */
    public static List<InfoPage> onJoinWorld() {
        INFO_PAGES.clear();
        IRecipeRegistration registration = (stacks, lines) -> INFO_PAGES.add(new InfoPage(List.copyOf(stacks), List.of(lines)));
        for (IModPlugin plugin : PLUGINS) plugin.registerRecipes(registration);
        return List.copyOf(INFO_PAGES);
    }
}
