/*
 * Pairs one bucket type with the bucket folders loaded for it.
 */
package unnamed

data class BucketsLoaded(val type: BucketType, val buckets: List<BucketFolder>) {
}
