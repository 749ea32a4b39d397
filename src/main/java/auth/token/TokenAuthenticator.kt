/*
 * Answers OkHttp authentication challenges by blocking the calling thread with runBlocking on a
 * suspending handler; a null result makes OkHttp stop and return the challenged response.
 */
package auth.token

import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(
    private val tokenStore: TokenProvider,
) : Authenticator {


    override fun authenticate(route: Route?, response: Response): Request? {
        return runBlocking {
            authenticate(response)
        }
    }

    private suspend fun authenticate(response: Response): Request? {
        return null
    }
}
