package net.garlator.moveonkick;

import java.util.logging.Level;

import net.cubespace.Yamler.Config.InvalidConfigurationException;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.plugin.Command;

/**
 * Reload configuration command
 */
public class ReloadConfigurationCommand extends Command {

	/**
	 * Creates a new command with name <code>moveonkick</code> and with the
	 * permission <code>moveonkick.admin</code>. It also add the aliases:
	 * <ul>
	 * <li><code>/mok</code></li>
	 * </ul>
	 */
	public ReloadConfigurationCommand() {
		// Only senders with moveonkick.admin can run the command; /mok runs the same command.
		super("moveonkick", "moveonkick.admin", "mok");
	}

	/**
	 * Executes the command and handles a reload when used in a valid way
	 * @param sender The sender of the event
	 * @param args Parameters send to the command
	 */
	@Override
	public void execute(final CommandSender sender, final String[] args) {
		// The parameter handling
		if (args.length < 1) {
			// Suggest good parameters!
			sender.sendMessage(new ComponentBuilder("/moveonkick")
					.color(ChatColor.GOLD)
					.append(" reload")
					.color(ChatColor.YELLOW)
					.event(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/moveonkick reload"))
					.create());
			// With no arguments, the sender gets a usage hint whose click puts "/moveonkick
			// reload" in their chat box.
			return;
		}

		// Execution of the command
		if (args[0].toLowerCase().equals("reload")) {
			// Reload the config and warn the user in case of an exception
			try {
				// Reached only when the first argument is "reload", ignoring case; any other
				// argument gets no reply. The reload happens on the same object that
				// getConfiguration() returns.
				MoveOnKick.getInstance().getConfiguration().reload();
			} catch (InvalidConfigurationException ex) {
				// Nice colored error message
				MoveOnKick.getInstance().getLogger().log(Level.SEVERE, "Error while reloading main configuration", ex);
				// The full stack trace goes to the log, while the sender only sees the exception
				// message.
				sender.sendMessage(new ComponentBuilder("[")
						.color(ChatColor.GRAY)
						.append(MoveOnKick.getInstance().getDescription().getName())
						.color(ChatColor.RED)
						.append("]")
						.color(ChatColor.GRAY)
						.append(" Error while reloading")
						.color(ChatColor.RED)
						.append(": ")
						.color(ChatColor.GRAY)
						.append(ex.getMessage())
						.color(ChatColor.RED)
						.create());
				// Returning here keeps the success message from also being sent after a failed
				// reload.
				return;
			}

			// Nice colored message that everything was successful
			sender.sendMessage(new ComponentBuilder("[")
					.color(ChatColor.GRAY)
					.append(MoveOnKick.getInstance().getDescription().getName())
					.color(ChatColor.RED)
					.append("]")
					.color(ChatColor.GRAY)
					.append(" Configuration was successfully reloaded")
					.color(ChatColor.GREEN)
					.create());
		}
	}
}
