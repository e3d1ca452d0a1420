/*
 * UI events sent to MiniPlayerViewModel.handleIntent; the objects carry no data, while
 * OnSeekBarStopTouched carries the released seek-bar progress and SeekTo an explicit position.
 */
package ui.miniplayer

sealed class PlayerIntent {
    data object OnPlayOrPauseButtonClicked : PlayerIntent()
    data object OnSeekBackwardClicked : PlayerIntent()
    data object OnSeekBarStartTouched : PlayerIntent()
    data class OnSeekBarStopTouched(val progress: Int) : PlayerIntent()
    data object OnSeekForwardClicked : PlayerIntent()
    data object Play : PlayerIntent()
    data object Pause : PlayerIntent()
    data class SeekTo(val position: Long) : PlayerIntent()
}
