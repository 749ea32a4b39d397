/*
 * Captures the generic type Map<String, AdConfig> so Gson can deserialize it.
 */
package app.catalog

import com.google.gson.reflect.TypeToken
import ixvelio.app.valvotec.ads.AdConfig

class AdConfigMapType :
  TypeToken<Map<String, AdConfig>>() {}
