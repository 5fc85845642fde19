package unnamed

/** Starts the graphs that live below the app's [AppComponent], which they draw their bindings from. */
class SubcomponentBuilder(val component: AppComponent)
