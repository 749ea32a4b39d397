#!/usr/bin/env bash
# Writes one R.java per library package: that library's symbols (from its AAR's R.txt) with the values
# aapt gave them in the app's R.txt; fields non-final, like Gradle's library R classes.
# A library symbol the app's R.txt lacks gets 0 (arrays: empty), except X_android_lStar, which aliases
# X_lStar (android:lStar is dropped from androidx.core's res; MaterialButton needs the field on SDK 35).
# usage: lib-r.sh <app R.txt> <list: package TAB R.txt, one a line> <output folder>
set -euo pipefail
app=$1 list=$2 out=$3
awk -F'\t' '{ print $1 "\t" $2 }' "$list" | sort -k1,1 -s | awk -v app="$app" -v out="$out" '
  function flush(   f, dir, t, i) {
    if (pkg == "") return
    dir = pkg; gsub(/\./, "/", dir); dir = out "/" dir
    system("mkdir -p \"" dir "\"")
    f = dir "/R.java"
    print "/* Written by build/lib-r.sh from the app R.txt. */" > f
    print "package " pkg ";\n\npublic final class R {\n  private R() {}" > f
    for (i = 1; i <= ntypes; i++) {
      t = types[i]
      print "  public static final class " t " {\n    private " t "() {}" > f
      printf "%s", body[t] > f
      print "  }" > f
    }
    print "}" > f
    close(f)
    delete body; delete seen; delete types; ntypes = 0
  }
  BEGIN {
    while ((getline line < app) > 0) {
      n = split(line, w, " ")
      key = w[2] SUBSEP w[3]
      v = line; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
      val[key] = v
    }
  }
  {
    if ($1 != pkg) { flush(); pkg = $1 }
    file = $2
    while ((getline line < file) > 0) {
      n = split(line, w, " ")
      jt = w[1]; t = w[2]; name = w[3]
      if (n < 3 || seen[t, name]++) continue
      if (!(t in body)) { types[++ntypes] = t; body[t] = "" }
      key = t SUBSEP name
      if (key in val) v = val[key]
      else if (t == "styleable" && name ~ /_android_lStar$/ && ((t SUBSEP substr(name, 1, length(name) - 14) "_lStar") in val))
        v = val[t SUBSEP substr(name, 1, length(name) - 14) "_lStar"]
      else { v = (jt == "int[]") ? "{ }" : "0"; missing++ }
      body[t] = body[t] "    public static " jt " " name " = " v ";\n"
    }
    close(file)
  }
  END { flush(); if (missing) print "lib-r.sh: " missing " library symbols not in the app R.txt (set to 0)" > "/dev/stderr" }
'
