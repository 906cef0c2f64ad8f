package pe

class q_2(jClass: Class<*>, moduleName: String) : d_2 {
    @JvmField
    val a: Class<*> = jClass

    @JvmField
    val b: String = moduleName

    override fun a(): Class<*> = a

    override fun equals(other: Any?): Boolean =
        other is q_2 &&
                a() == other.a()

    override fun hashCode(): Int = a().hashCode()

    override fun toString(): String = "${a()} (Kotlin reflection is not available)"
}
