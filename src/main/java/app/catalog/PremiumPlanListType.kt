package app.catalog

import com.google.gson.reflect.TypeToken
import ixvelio.app.valvotec.data.PremiumPlan

/**
 * Keeps List<PremiumPlan> at runtime for Gson deserialization.
 */
class PremiumPlanListType :
  TypeToken<List<PremiumPlan>>() {}
