/*
 * Null-tolerant helpers: Guava equality where two nulls are equal, a non-null test, and
 * firstNotNull, which returns right only when left is null.
 */
package pl.renteria.cerber.android;

import com.google.common.base.Objects;

public interface ObjectUtils {

    static boolean equals(final Object left, final Object right) {
        return Objects.equal(left, right);
    }

    static boolean nonNull(final Object object) {
        return object != null;
    }

    static <T> T firstNotNull(final T left, final T right) {
        return left == null ? right : left;
    }
}
