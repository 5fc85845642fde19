package unnamed

import flipboard.app.FlipboardApplication

/** The application-wide dependency graph that AppComponent implements. */
abstract class BaseComponent {
    abstract fun inject(application: FlipboardApplication)
}
