/*
 * resolve passes each id straight to the wrapped function, and equality and hashing are both keyed
 * on that function.
 */
package ru.dalvoza.presentation

import ru.dalvoza.navgroup.StringResolver

// Adapts a Kotlin function to the StringResolver interface.
class NavGroupTitleAdapter(private val function: (Int) -> String) : StringResolver,
	kotlin.jvm.internal.FunctionAdapter
{
	override fun resolve(id: Int): String
	{
		return function(id)
	}

	override fun getFunctionDelegate(): Function<*>
	{
		return function
	}

	override fun equals(other: Any?): Boolean
	{
		// Two adapters are equal when they wrap functions that are equal by the function's own
		// equals, even if the adapters are of different classes.
		return other is StringResolver && other is kotlin.jvm.internal.FunctionAdapter && function == (other as kotlin.jvm.internal.FunctionAdapter).getFunctionDelegate()
	}

	override fun hashCode(): Int
	{
		return function.hashCode()
	}

}
