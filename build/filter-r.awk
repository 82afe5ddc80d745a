# Shrink an aapt-generated library R.java to the symbols listed in that library's R.txt
# (what AGP does for library R classes). Also drops the javadoc comments.
# usage: awk -f filter-r.awk <R.txt...> - < R.java   (R.txt files first, "-" = R.java on stdin)
FILENAME != "-" { keep[$2 "/" $3] = 1; next }
incomment { if ($0 ~ /\*\//) incomment = 0; next }
/^[ \t]*\/\*/ { if ($0 !~ /\*\//) incomment = 1; next }
/^[ \t]*@Deprecated[ \t]*$/ { held = $0; next }
/public static final class [A-Za-z0-9_]+ *\{/ {
  cls = $0; sub(/.*public static final class /, "", cls); sub(/[ {].*/, "", cls); print; next }
inarr { if (keeparr) print; if ($0 ~ /};/) inarr = 0; next }
/public static final int\[\] / {
  name = $0; sub(/.*int\[\] /, "", name); sub(/[ =].*/, "", name)
  keeparr = ((cls "/" name) in keep)
  if (keeparr) { if (held != "") print held; print }
  held = ""; if ($0 !~ /};/) inarr = 1; next }
/public static final int / {
  name = $0; sub(/.*public static final int /, "", name); sub(/[ \t]*=.*/, "", name)
  if ((cls "/" name) in keep) { if (held != "") print held; print }
  held = ""; next }
{ if (held != "") { print held; held = "" } print }
