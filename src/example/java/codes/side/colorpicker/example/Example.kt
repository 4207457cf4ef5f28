/*
 * Opens a desktop Compose window that shows the two ways to drive the pickers. The first section
 * keeps an HslColor in remembered mutable state. HslColorPicker reports each change through
 * onColorChange, the lambda writes it back, and the swatch and text recompose from that one value.
 * The second section creates a single ColorPickerState and hands it to three Okhsv sliders. A drag
 * on any slider therefore changes the colour that the other sliders and the swatch read. Both
 * states are remembered in the window's composition and last as long as it does.
 */
package codes.side.colorpicker.example

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import codes.side.colorpicker.conversion.toComposeColor
import codes.side.colorpicker.model.HslColor
import codes.side.colorpicker.model.OkhsvColor
import codes.side.colorpicker.state.ColorPickerState
import codes.side.colorpicker.ui.ColorSwatch
import codes.side.colorpicker.ui.HslColorPicker
import codes.side.colorpicker.ui.OkhsvHueSlider
import codes.side.colorpicker.ui.OkhsvSaturationSlider
import codes.side.colorpicker.ui.OkhsvValueSlider

/** The library's example: an HSL picker on a hoisted colour, and three Okhsv sliders on one state. */
fun main() = application {
    Window(onCloseRequest = ::exitApplication, title = "Colour picker example", state = rememberWindowState(size = DpSize(560.dp, 800.dp))) {
        MaterialTheme {
            Surface(Modifier.fillMaxSize()) {
                Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    // Starts at hue 200°, saturation 0.7, lightness 0.5 and alpha 0.8, so the text
                    // below reads "HSL 200° 70% 50%, alpha 80%", because the int properties round
                    // to whole degrees and percent.
                    var hsl by remember { mutableStateOf(HslColor(200f, 0.7f, 0.5f, 0.8f)) }
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        ColorSwatch(hsl.toComposeColor(), Modifier.size(56.dp), contentDescription = "Picked colour")
                        Text("HSL ${hsl.intHue}° ${hsl.intSaturation}% ${hsl.intLightness}%, alpha ${hsl.intAlpha}%")
                    }
                    // The picker only gets a value and a callback, so storing the callback's
                    // colour in hsl is what makes the swatch and text above follow a drag.
                    HslColorPicker(color = hsl, onColorChange = { hsl = it })

                    // remember keeps one state object across recompositions. Its okhsvColor is
                    // snapshot state, so the swatch and text recompose whenever any of the three
                    // sliders updates it.
                    val okhsv = remember { ColorPickerState(OkhsvColor(30f, 0.8f, 0.9f)) }
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        ColorSwatch(okhsv.okhsvColor.toComposeColor(), Modifier.size(56.dp), contentDescription = "Okhsv colour")
                        // With hue 30, saturation 0.8 and value 0.9, this first shows "Okhsv 30°
                        // 80% 90%".
                        Text("Okhsv ${okhsv.okhsvColor.intHue}° ${okhsv.okhsvColor.intSaturation}% ${okhsv.okhsvColor.intValue}%")
                    }
                    OkhsvHueSlider(okhsv)
                    OkhsvSaturationSlider(okhsv)
                    OkhsvValueSlider(okhsv)
                }
            }
        }
    }
}
