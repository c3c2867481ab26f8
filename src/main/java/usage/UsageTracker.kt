package usage

/**
 * The app component's crash/usage reporter, handed to the data and push components.
 */
interface UsageTracker
