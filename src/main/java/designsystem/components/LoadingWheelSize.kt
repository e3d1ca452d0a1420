package designsystem.components

/** Size of a [LoadingWheel]. */
enum class LoadingWheelSize {
  /** The smallest size. */
  Small,

  /** The default size. */
  Medium,

  /** The largest size. */
  Large,
}
