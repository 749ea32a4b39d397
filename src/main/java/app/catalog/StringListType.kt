/*
 * Captures the generic type List<String> so Gson can deserialize it.
 */
package app.catalog

import com.google.gson.reflect.TypeToken

class StringListType :
  TypeToken<List<String>>() {}
