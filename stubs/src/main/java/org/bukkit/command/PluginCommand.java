package org.bukkit.command;

// Stand-in for the Bukkit API: a command from plugin.yml and its executor.
public class PluginCommand extends Command {
   private final String usage;
   private CommandExecutor executor;

   public PluginCommand(String name, String usage) {
      super(name);
      this.usage = usage;
   }

   public void setExecutor(CommandExecutor executor) {
      this.executor = executor;
   }

   public boolean execute(CommandSender sender, String label, String[] args) {
      return executor != null && executor.onCommand(sender, this, label, args);
   }

   public String getUsage() {
      return usage;
   }
}
