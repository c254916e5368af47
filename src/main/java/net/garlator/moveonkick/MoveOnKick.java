package net.garlator.moveonkick;

import java.util.logging.Level;

import net.cubespace.Yamler.Config.InvalidConfigurationException;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.plugin.Plugin;

public class MoveOnKick extends Plugin {

    private static MoveOnKick instance;

    private MainConfiguration configuration;

    private boolean loaded;

    @Override
    public void onEnable() {
        // Set first so the listener and command registered below can reach the plugin through
        // getInstance().
        instance = this;

        try {
            configuration = new MainConfiguration(this);
            // If init() throws, the error is only logged. configuration stays assigned with its
            // field defaults, and the listener and command are still registered.
            configuration.init();
            loaded = true;
        } catch (InvalidConfigurationException ex) {
            this.getLogger().log(Level.SEVERE, "Error while initializing main configuration", ex);
        }

        ProxyServer.getInstance().getPluginManager().registerListener(this, new PlayerListener());
        ProxyServer.getInstance().getPluginManager().registerCommand(this, new ReloadConfigurationCommand());
    }

    @Override
    public void onDisable() {
        try {
            // Once loaded, writes the in-memory values back to config.yml, so setter changes made at
            // runtime persist.
            if (loaded) {
                this.configuration.save();
            }
        } catch (InvalidConfigurationException ex) {
            this.getLogger().log(Level.SEVERE, "Error while saving main configuration", ex);
        }

        // Cleared so getInstance() returns null once the plugin is disabled.
        instance = null;
    }

    /**
     * Gets the instance of the plugin in the system, null if no longer loaded
     *
     * @return The instance of the plugin
     */
    public static MoveOnKick getInstance() {
        return instance;
    }

    /**
     * Gets the main plugin configuration instance
     *
     * @return The configuration instance
     */
    public MainConfiguration getConfiguration() {
        return configuration;
    }
}
