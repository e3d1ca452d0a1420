// Stand-in for the limiter of the Teads ad SDK, which can't be had here: a plain stand-in that lets
// the app's modules build it. No ads are loaded, so there is nothing to limit.
package limiter

class TeadsLimiter
