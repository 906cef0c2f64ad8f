/*
 * Declaration container backed by a Java class that reports Kotlin reflection as unavailable:
 * members throws, and equality and hashing use only the class, ignoring the module name.
 */
package pe

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KCallable

class q_2(jClass: Class<*>, moduleName: String) : ClassBasedDeclarationContainer {
    @JvmField
    val a: Class<*> = jClass

    @JvmField
    val b: String = moduleName

    fun a(): Class<*> = a

    override val jClass: Class<*>
        get() = a

    override val members: Collection<KCallable<*>>
        get() = throw KotlinReflectionNotSupportedError()

    override fun equals(other: Any?): Boolean =
        other is q_2 &&
                a() == other.a()

    override fun hashCode(): Int = a().hashCode()

    override fun toString(): String = "${a()} (Kotlin reflection is not available)"
}
