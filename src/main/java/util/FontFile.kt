package util

import java.io.File

/**
 * Wraps a File; FontAdapter shows its name and FontSelectDialog stores its path.
 */
class FontFile(val file: File)
