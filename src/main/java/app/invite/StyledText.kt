package app.invite

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.blocking.parseBoldMarkers

/**
 * Simple markdown as the legal screens show it, one child a line: "## " headings (size 17),
 * "- " bullets after a •, other lines as paragraphs (size 15); "**" marks bold outside headings.
 * StyledTextContent.kt (left out: compiled Compose on obfuscated names) is its specification.
 */
@Composable
fun StyledTextContent(text: String) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        for (line in text.lines()) {
            val paragraph = line.trim()
            when {
                paragraph.startsWith("## ") ->
                    Text(paragraph.drop(3), Modifier.padding(top = 8.dp), fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
                paragraph.startsWith("- ") -> Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text("•", fontSize = 15.sp)
                    Text(parseBoldMarkers(paragraph.drop(2)), fontSize = 15.sp)
                }
                paragraph.isNotEmpty() -> Text(parseBoldMarkers(paragraph), fontSize = 15.sp)
            }
        }
    }
}
