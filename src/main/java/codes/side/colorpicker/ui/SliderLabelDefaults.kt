package codes.side.colorpicker.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily

/** Default per-channel axis label. */
@Composable
fun SliderLabel(text: String) {
    Text(text = text, style = MaterialTheme.typography.labelMedium)
}

/**
 * Default per-channel value label, drawn in a monospace font with the
 * labelMedium style.
 */
@Composable
fun SliderValueLabel(text: String) {
    // Monospace digits share one width, so the label keeps its width as the value changes.
    Text(
        text = text,
        style = MaterialTheme.typography.labelMedium,
        fontFamily = FontFamily.Monospace,
    )
}
