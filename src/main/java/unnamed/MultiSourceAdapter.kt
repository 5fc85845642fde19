/*
 * Adapts one stored delegate to three roles: opening an SQL connection from an OpenHelper, setting
 * a section header description from a SectionSwitcher, and returning float samplers from an array
 * built from durations. Each method casts the delegate to the type its role needs, so only the
 * methods matching the constructor used can be called without a ClassCastException.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import flipboard.gui.section.SectionSwitcher

class MultiSourceAdapter
private constructor(val
                    delegate: Any) : Consumer<String>, SqlDriver, SampleSource
{

    constructor(vendorDb: OpenHelper) : this(vendorDb as Any)

    constructor(switcher: SectionSwitcher) : this(switcher as Any)

    // A different name is rejected unless both names share the part after the last slash;
    // "/data/db/app.db" and "app.db" match. A null name means in-memory, which accepts only
    // ":memory:".
    override fun open(canonicalWorkingdir: String): SqlConnection?
    {
        val vendorDb = delegate as OpenHelper
        val databaseName = vendorDb.databaseName
        if (
            databaseName != null
            &&
            databaseName != canonicalWorkingdir
            && !
            databaseName.substringAfterLast('/', databaseName)
        .equals(
                canonicalWorkingdir.substringAfterLast('/', canonicalWorkingdir)
            )
        )
        {
            CrashReporter.report(
                "This driver is configured to open a database named '", vendorDb.databaseName, "' but '",
                canonicalWorkingdir, "' was requested."
            )
            return null
        }
        if (
            databaseName == null
            &&
            canonicalWorkingdir != ":memory:"
        )
        {
            LogTarget.error(
                PrivacySandboxRegistrar.concatThree(
                    "This driver is configured to open an in-memory database but a file-based named '",
                        canonicalWorkingdir, "' was requested."
                    ))
            return null
        }
        return DriverConnection(vendorDb.openDatabase())
    }


    override fun accept(description: String)
    {
        val switcher = delegate as SectionSwitcher
        switcher.headerView.setDescription(description)
    }


    override fun isReady(): Boolean = true

    // The index must lie within durations.size(), the array length.
    override fun get(index: Int): FloatSampler =
        (delegate as Array<SeededFloatSampler>)[index]


    // Builds one sampler per duration, all sharing frequency and maxDuration.
    constructor(
        frequency: Float,
        maxDuration: Float,
        durations: FloatList
    ) :
            this(
                Array(durations.size())
                { index -> SeededFloatSampler(frequency, maxDuration, durations.getFloat(index)) }
            )
}
