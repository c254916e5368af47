// Stand-in for Yamler's annotation: one comment line written above a config key.
package net.cubespace.Yamler.Config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Comment {
    String value();
}
