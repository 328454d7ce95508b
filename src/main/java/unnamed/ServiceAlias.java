package unnamed;

import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A class a service is also registered under.
 */
@Retention(RetentionPolicy.RUNTIME)
@Repeatable(ServiceAlias.List.class)
public @interface ServiceAlias {
    Class<?> clazz();

    @Retention(RetentionPolicy.RUNTIME)
    @interface List {
        ServiceAlias[] value();
    }
}
