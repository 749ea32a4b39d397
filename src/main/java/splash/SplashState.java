/*
 * Enumerates three splash states: MAIN, PREMIUM and ONBOARDING.
 */
package splash;

public enum SplashState {
    MAIN,
    PREMIUM,
    ONBOARDING,
}
