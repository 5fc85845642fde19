/*
 * Shared converter pairs, each joining a forward converter with its reverse counterpart; every
 * reverse converter except gamma's is built with an int argument, and @JvmField exposes each pair
 * to Java as a plain static field.
 */
package unnamed

@JvmField
val alphaPair = ConverterPair(AlphaForwardConverter(), AlphaReverseConverter(1))

@JvmField
val betaPair = ConverterPair(BetaForwardConverter(), BetaReverseConverter(2))

@JvmField
val gammaPair = ConverterPair(GammaForwardConverter(), GammaReverseConverter())

@JvmField
val deltaPair = ConverterPair(DeltaForwardConverter(), DeltaReverseConverter(1))

@JvmField
val epsilonPair = ConverterPair(EpsilonForwardConverter(), EpsilonReverseConverter(2))
