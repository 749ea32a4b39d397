/*
 * Stand-in for the Firebase Kotlin entry point (not served by the registries).
 */
package com.google.firebase.ktx

object Firebase
