#!/usr/bin/env bash
# kapt + Epoxy 5.1.3 on Kotlin 2.2: Epoxy's XProcessing reads Kotlin metadata with kotlinx-metadata-jvm 0.6,
# which cannot read the 2.2 metadata of kotlin.Metadata itself (kotlin-stdlib 2.2.21) and fails the round
# ("Unable to read Kotlin metadata due to unsupported metadata kind: null").
# `add` puts kotlin/Metadata.class of kotlin-stdlib 1.8.22 first on kapt's class path (target/classes)
# just for kapt; `remove` (process-sources, after kapt) takes it out again before the real compile.
set -euo pipefail
cd "$(dirname "$0")/.."
case ${1:-} in
  add)    unzip -qo target/kotlin-plugins/kotlin-stdlib-kapt.jar 'kotlin/Metadata.class' 'kotlin/Metadata$*.class' -d target/classes || [ $? -eq 11 ] ;;
  remove) rm -f target/classes/kotlin/Metadata.class target/classes/kotlin/Metadata\$*.class
          rmdir target/classes/kotlin 2>/dev/null || true ;;
  *) echo "usage: $0 add|remove" >&2; exit 2 ;;
esac
