#!/usr/bin/env bash
# Run by Maven (generate-sources). With Debian's aapt v1 it builds what the Android build would:
#  - each AAR (target/aars/*.aar, copied by maven-dependency-plugin) unpacked; its classes go to
#    target/classes, as Maven puts no AAR on a class path;
#  - the app's res merged with the libraries' into target/resources.ap_, each app resource pinned
#    to its id in the checked-in R.java (a generated values/public.xml);
#  - the libraries' R classes in target/generated-sources/r (the app's R.java stays the checked-in one);
#  - com/android/tools/test_config.properties, which tells Robolectric where all this is.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-config/com/android/tools"

lib_res=() packages=()
for aar in "$T"/aars/*.aar; do
    dir="${aar%.aar}"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$T/classes"
        done
        # aapt v1: <id name="x"/> is not understood, a framework attr may not be given a format,
        # and android:lStar is newer than its framework
        if [ -f "$dir/res/values/values.xml" ]; then
            sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
                   -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
                   -e '/<attr name="android:lStar"\/>/d' "$dir/res/values/values.xml"
        fi
    fi
    [ -d "$dir/res" ] && lib_res+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ -d "$dir/res" ] && packages+=("$pkg")
done

# The app's resources, with public.xml pinning every shipped resource to its R.java id.
rm -rf "$T/res-app" && cp -r src/main/res "$T/res-app"
python3 - "$T/res-app" <<'EOF'
import glob, os, re, sys
res = sys.argv[1]
values_xml = "".join(open(f, encoding="utf-8").read() for f in glob.glob(res + "/values*/*.xml"))
src = open("src/main/java/hosy/learnDutch/R.java", encoding="utf-8").read()
out = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
for rtype, body in re.findall(r"class (\w+) \{(.*?)\n    \}", src, re.S):
    for name, value in re.findall(r"int (\w+) = (\d+);", body):
        if rtype == "id":
            out.append(f'    <item type="id" name="{name}"/>')
        elif rtype in ("string", "color", "array", "bool", "integer", "dimen", "style"):
            found = re.search(r'name="(%s)"' % name.replace("_", "[._]"), values_xml)
            if not found:
                continue
            name = found.group(1)
        elif not glob.glob(f"{res}/{rtype}*/{name}.*"):
            continue
        out.append(f'    <public type="{rtype}" name="{name}" id="0x{int(value):08x}"/>')
out.append("</resources>")
open(res + "/values/public.xml", "w", encoding="utf-8").write("\n".join(out) + "\n")
EOF

rm -rf "$T/generated-sources/r"/* && mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S "$T/res-app" "${lib_res[@]}" -A src/main/assets \
    -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$T/resources.ap_"
rm "$T/generated-sources/r/hosy/learnDutch/R.java"

cat > "$T/test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=hosy.learnDutch
EOF
