// Stand-in for the HubMagic plug-in: only the members MoveOnKick calls.
package com.imaginarycode.minecraft.hubmagic;

import com.google.common.collect.Iterables;
import com.imaginarycode.minecraft.hubmagic.selectors.ServerSelector;

import java.util.Iterator;

import net.md_5.bungee.api.config.ServerInfo;

public class HubMagic {

    private static HubMagic plugin;

    private final ServerSelector serverSelector;

    public HubMagic(Iterable<ServerInfo> hubs) {
        Iterator<ServerInfo> next = Iterables.cycle(hubs).iterator();
        serverSelector = player -> next.hasNext() ? next.next() : null;
        plugin = this;
    }

    public static HubMagic getPlugin() {
        return plugin;
    }

    public ServerSelector getServerSelector() {
        return serverSelector;
    }
}
