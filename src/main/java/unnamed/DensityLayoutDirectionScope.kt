/*
 * Combines the density and layout-direction scopes into one interface.
 */
package unnamed

interface DensityLayoutDirectionScope : DensityScope, LayoutDirectionScope
