package net.garlator.moveonkick;

import com.google.common.collect.Lists;

import java.io.File;
import java.util.List;

import net.cubespace.Yamler.Config.Comment;
import net.cubespace.Yamler.Config.Comments;
import net.cubespace.Yamler.Config.Config;
import net.md_5.bungee.api.plugin.Plugin;

/**
 * Main configuration file
 */
@SuppressWarnings({"unused", "FieldCanBeLocal", "WeakerAccess"})
public class MainConfiguration extends Config {

    // Field names and initial values here serve as the config.yml keys and their defaults. An
    // empty value is meant for setups that connect through HubMagic instead.
    @Comments({"The lobby server we want the player moved to",
               "You can leave this blank if you use HubMagic"})
    private String serverName = "lobby";

    @Comment("True if we should use HubMagic for lobby connecting, false otherwise")
    private boolean useHubMagic = false;

    @Comment("True if we should send the message, false otherwise")
    private boolean sendMoveMessage = true;

    // Each list entry becomes one line of the message. The middle default entry is the
    // %kickmessage% placeholder, not literal text.
    @Comments({"The messages will be divided into multiple lines.",
               "You can use color codes with & http://wiki.vg/Chat#Colors"})
    private List<String> moveMessage = Lists.newArrayList("First line", "%kickmessage%", "Third line");

    public MainConfiguration(Plugin plugin) {
        // CONFIG_HEADER and CONFIG_FILE must be set here, before init() is called, because init()
        // reads them to locate and write the file.
        this.CONFIG_HEADER = new String[]{"Main configuration file for MoveOnKick"};

        // The file lives in the plugin's own data folder, so each plugin instance gets its own
        // config.yml.
        this.CONFIG_FILE = new File(plugin.getDataFolder(), "config.yml");
    }

    /**
     * Get the server name the player should be connected to
     *
     * @return The server name
     */
    public String getServerName() {
        return serverName;
    }

    /**
     * If the hub magic should be used
     *
     * @return True if it should be used, false otherwise
     */
    public boolean isUseHubMagic() {
        return useHubMagic;
    }

    /**
     * If we should send a message to the player about being moved
     *
     * @return True if we should send the message, false otherwise
     */
    public boolean isSendMoveMessage() {
        return sendMoveMessage;
    }

    /**
     * Get the message sent to the player on move
     *
     * @return The moveMessage
     */
    public List<String> getMoveMessage() {
        // Returns the stored list itself rather than a copy, so changes made by the caller alter
        // the live configuration.
        return moveMessage;
    }

    /**
     * Set the server we should move a player to
     *
     * @param serverName The name of the server to connect them to
     */
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * Set if the HubMagic connect function should be used
     *
     * @param useHubMagic True if it should be used, false otherwise
     */
    public void setUseHubMagic(boolean useHubMagic) {
        this.useHubMagic = useHubMagic;
    }

    /**
     * If we should send the move message
     *
     * @param sendMoveMessage True if we should send the message
     */
    public void setSendMoveMessage(boolean sendMoveMessage) {
        this.sendMoveMessage = sendMoveMessage;
    }

    /**
     * Set the move message that gets send if configured
     *
     * @param moveMessage The message
     */
    public void setMoveMessage(final List<String> moveMessage) {
        // Stores the caller's list reference as given; later changes to that list show up here.
        this.moveMessage = moveMessage;
    }
}
