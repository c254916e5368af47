/*
 * Redirects a player kicked from a backend server instead of letting the kick disconnect them. It
 * cancels the kick and sets a new target, which is either the server that HubMagic picks or the
 * server named in the configuration. It can then send the configured message lines with the kick
 * reason filled in.
 */
package net.garlator.moveonkick;

import com.imaginarycode.minecraft.hubmagic.HubMagic;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.event.ServerKickEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

/**
 * Moves kicked players to the lobby
 */
public class PlayerListener implements Listener {

    /**
     * Moves the kicked player to the configured lobby, or the server HubMagic selects, and tells them
     *
     * @param event The kick event
     */
    @EventHandler
    public void onServerKick(ServerKickEvent event) {
        MainConfiguration configuration = MoveOnKick.getInstance().getConfiguration();
        ServerInfo target = configuration.isUseHubMagic()
                ? HubMagic.getPlugin().getServerSelector().selectServer(event.getPlayer())
                : ProxyServer.getInstance().getServerInfo(configuration.getServerName());
        // The event is left untouched when there is no target or the target is the server that
        // just kicked the player, so the player is disconnected as usual. There is no target when
        // serverName is unknown or HubMagic offers no hub.
        if (target == null || target.equals(event.getKickedFrom())) {
            return;
        }

        event.setCancelled(true);
        event.setCancelServer(target);
        if (configuration.isSendMoveMessage()) {
            for (String line : configuration.getMoveMessage()) {
                // %kickmessage% is replaced before the & codes are translated. For example,
                // '&cKicked: %kickmessage%' with reason x becomes red "Kicked: " followed by x.
                event.getPlayer().sendMessage(TextComponent.fromLegacy(ChatColor.translateAlternateColorCodes('&',
                        line.replace("%kickmessage%", event.getReason().toLegacyText()))));
            }
        }
    }
}
