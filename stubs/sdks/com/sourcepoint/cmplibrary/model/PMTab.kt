// Stand-in for the consent management library (not served). No consent service is configured: no message is shown and
// no consent is given.
package com.sourcepoint.cmplibrary.model

enum class PMTab { DEFAULT, PURPOSES, VENDORS, FEATURES }
