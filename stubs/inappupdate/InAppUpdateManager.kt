/*
 * Stand-in for Play's in-app update manager (not served by the registries): no update is ever
 * offered here, so it holds nothing.
 */
package inappupdate

class InAppUpdateManager
