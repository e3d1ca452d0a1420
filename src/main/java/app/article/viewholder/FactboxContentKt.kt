/*
 * A factbox counts as valid only when sponsorFlag reads as "true", ignoring case, and both name
 * and type are non-empty.
 */
package app.article.viewholder

import com.jaltevio.domain.model.content.FactboxContent

fun isValidFactbox(content: FactboxContent): Boolean {
    return content.hasRequiredFields()
}

private fun FactboxContent.parseSponsorFlag(): Boolean {
    return sponsorFlag.toBoolean()
}

private fun FactboxContent.hasRequiredFields(): Boolean {
    return parseSponsorFlag() && name.isNotEmpty() && type.isNotEmpty()
}
