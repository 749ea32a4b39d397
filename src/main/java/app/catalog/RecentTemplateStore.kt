/*
 * Keeps the recent templates as a Gson JSON list in the private file recent_templates.txt. Every
 * read and write locks on the same Gson instance, so file access never overlaps. Each successful
 * write bumps writeCount, which makes getRecentTemplatesFlow read the file again.
 */
package app.catalog

import android.content.Context
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import ixvelio.app.valvotec.data.template.Template
import timber.log.Timber
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter

class RecentTemplateStore(private val context: Context) {

  private val json by lazy { Gson() }

  // Counts the writes, so that the flow below reads the file again after each one.
  private val writeCount = MutableStateFlow(0)

  /**
   * Moves the blocking file read onto the IO dispatcher.
   */
  suspend fun getRecentTemplates(): List<Template> = withContext(Dispatchers.IO) { readRecentTemplates() }

  /** The stored templates, read at once and again after every write. */
  fun getRecentTemplatesFlow(): Flow<List<Template>> = writeCount.map { readRecentTemplates() }

  /**
   * Blocks on the calling thread; the flow above adds no dispatcher switch, so its reads run on
   * the collector's context.
   */
  fun readRecentTemplates(): List<Template> {
    return synchronized(json) {
      try {
        val fis = context.openFileInput("recent_templates.txt")
        val isr = InputStreamReader(fis)
        val bufferedReader = BufferedReader(isr)
        val sb = StringBuilder()
        var line: String?
        fis.use { _ ->
          while (bufferedReader.readLine().also { line = it } != null) {
            // readLine strips line endings, so a newline is put back before each line; the leading
            // one is only whitespace to Gson.
            sb.append("\n").append(line)
          }
        }

        val tempStr = sb.toString()
        // Any parse failure, or input with no JSON at all, ends in the last catch and gives an
        // empty list.
        val templates = json.fromJson<List<Template>>(
          tempStr,
          TemplateListType().type
        )
        // Sorts ascending by order, so orders 3, 1, 2 come back as 1, 2, 3.
        templates.sortedWith { t1, t2 -> t1.order.compareTo(t2.order) }

      } catch (fileNotFound: FileNotFoundException) {
        Timber.tag("login activity")
        Timber.e("File not found: $fileNotFound")
        emptyList()

      } catch (ioException: IOException) {
        Timber.tag("login activity")
        Timber.e("Can not read file: $ioException")
        emptyList()

      } catch (e: Exception) {
        emptyList()
      }
    }
  }

  /** Puts the template first in the list (see AddRecentTemplateCoroutine). */
  suspend fun addRecentTemplate(template: Template) = withContext(Dispatchers.IO) { AddRecentTemplateCoroutine(template, this@RecentTemplateStore).run() }

  // Drops the stored templates whose ids are in the given list and saves the rest.
  suspend fun fetchNewTemplates(templateIds: List<String>) {
    val loadTemplateIdsDeferred = withContext(Dispatchers.IO) {
      readRecentTemplates()
    }

    val templateIdResult = loadTemplateIdsDeferred.toMutableList()
    val filteredTemplateIdResult = templateIdResult.filter { entity ->
      !templateIds.contains(entity.id)
    }
    // If no stored id is in the list, nothing is written, writeCount stays the same and the flow
    // emits nothing new.
    if (filteredTemplateIdResult.size == templateIdResult.size) return

    // The write runs on the caller's dispatcher, not IO.
    writeRecentTemplates(filteredTemplateIdResult)
  }

  /**
   * MODE_PRIVATE replaces the whole file rather than appending.
   */
  fun writeRecentTemplates(templateIds: List<Template>) {
    synchronized(json) {
      try {
        val fos = context.openFileOutput("recent_templates.txt", Context.MODE_PRIVATE)
        val osw = OutputStreamWriter(fos)
        osw.use { it.write(json.toJson(templateIds)) }
        // This runs only after the write succeeds, and inside the lock, so concurrent writers
        // never lose an increment; a failed write is only logged.
        writeCount.value++

      } catch (e: java.lang.Exception) {
        Timber.e(e)
      }
    }
  }
}
