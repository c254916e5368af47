// Stand-in for Yamler's exception: a config file that can't be read or written.
package net.cubespace.Yamler.Config;

public class InvalidConfigurationException extends Exception {

    public InvalidConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
