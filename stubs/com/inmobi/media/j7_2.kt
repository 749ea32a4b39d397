// Stand-in for the InMobi SDK's native ad asset (com.inmobi.media.j7, not served); the app only
// passes it to v7.a.
package com.inmobi.media

open class j7_2
