// Stand-in for the BungeeCord proxy: loads the plug-in jars of a folder, knows the servers named
// after it and plays the lines of standard input.
package stubs;

import static org.mockito.Mockito.*;

import com.google.common.collect.Iterables;
import com.imaginarycode.minecraft.hubmagic.HubMagic;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ServerKickEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;

public class StandInProxy {

    public static void main(String[] args) throws IOException {
        Map<String, ServerInfo> servers = new LinkedHashMap<>();
        for (int i = 1; i < args.length; i++) {
            servers.put(args[i], named(ServerInfo.class, args[i]));
        }
        ProxyServer proxy = mock(ProxyServer.class, RETURNS_DEEP_STUBS);
        when(proxy.getLogger()).thenReturn(Logger.getLogger("Proxy"));
        when(proxy.getPluginsFolder()).thenReturn(new File(args[0]));
        when(proxy.getServerInfo(anyString())).thenAnswer(i -> servers.get(i.<String>getArgument(0)));
        // In this stub, getTranslation returns the key itself, whereas BungeeCord returns its
        // localized message text. That is why a denied command prints no_permission.
        when(proxy.getTranslation(anyString())).thenAnswer(i -> i.getArgument(0));
        ProxyServer.setInstance(proxy);
        PluginManager plugins = new PluginManager(proxy);
        when(proxy.getPluginManager()).thenReturn(plugins);
        new HubMagic(Iterables.filter(servers.values(), s -> s.getName().startsWith("hub")));
        plugins.detectPlugins(new File(args[0]));
        plugins.loadPlugins();
        plugins.enablePlugins();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // "kick PLAYER SERVER REASON...", "as PLAYER COMMAND..." or a console command
            String[] words = line.split(" ", 4);
            boolean as = words[0].equals("as") && words.length > 2;
            if (words[0].equals("kick") && words.length == 4) {
                ServerKickEvent event = plugins.callEvent(new ServerKickEvent(named(ProxiedPlayer.class, words[1]),
                        servers.get(words[2]), new TextComponent(words[3]), null, ServerKickEvent.State.CONNECTED));
                System.out.println(words[1] + (event.isCancelled() && event.getCancelServer() != null
                        ? " moved to " + event.getCancelServer().getName() : " disconnected: " + words[3]));
            } else if (!plugins.dispatchCommand(as ? named(ProxiedPlayer.class, words[1])
                    : named(CommandSender.class, "CONSOLE"), as ? line.split(" ", 3)[2] : line)) {
                System.out.println("Unknown command: " + line);
            }
        }
        for (Plugin plugin : plugins.getPlugins()) {
            plugin.onDisable();
        }
    }

    // Answers its name and prints its messages; only the console has permissions
    private static <T> T named(Class<T> type, String name) {
        return mock(type, i -> {
            String method = i.getMethod().getName();
            if (method.equals("sendMessage")) {
                StringBuilder text = new StringBuilder("[" + name + "] ");
                for (Object part : i.getArguments()) {
                    text.append(part instanceof BaseComponent ? ((BaseComponent) part).toLegacyText() : part);
                }
                System.out.println(text);
            }
            return method.equals("getName") ? name : method.equals("hasPermission") ? type == CommandSender.class : RETURNS_DEFAULTS.answer(i);
        });
    }
}
