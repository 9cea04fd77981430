// Stands in for Kotlin's Unit (R8 name); a is Unit.INSTANCE.
package v6;

import kotlin.Unit;

public final class m_2 {
    public static final Unit a = Unit.INSTANCE;

    private m_2() {}
}
