#!/bin/bash
# Run by Maven in generate-sources. Unpacks the AARs that Maven copied to target/aars, puts
# their classes on the main and test class paths, links the app's and the libraries' resources
# with Debian's aapt into target/resources.ap_ and R.java files, and tells Robolectric where
# the manifest and the resources are.
set -e
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

# classes of each AAR: main ones into target/classes, test ones into target/test-classes
for scope in main test; do
    out=$T/classes
    [ $scope = test ] && out=$T/test-classes
    for aar in "$T"/aars/$scope/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir=$T/aar/$name
        if [ ! -d "$dir" ]; then
            unzip -q -o "$aar" -d "$dir"
            # aapt 1 cannot read some resources written by newer tools
            if [ -d "$dir/res" ]; then
                find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                    -e 's/<id name=/<item type="id" name=/g' \
                    -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
                    -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
                find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
            fi
        fi
        if [ ! -e "$out/.unpacked-$name" ]; then
            for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
                [ -e "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'
            done
            touch "$out/.unpacked-$name"
        fi
    done
done

# one aapt call: the app's res first, then each library's; R for the app and every library with
# resources, except androidx.cardview, whose R.java is kept in src/main/java
res_args=()
packages=()
for dir in "$T"/aar/*/; do
    [ -d "$dir/res" ] || continue
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ "$pkg" = androidx.cardview ] || packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$T/r-new"
mkdir -p "$T/r-new"
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$FRAMEWORK" -J "$T/r-new" -F "$T/resources.ap_"

# copy only the R.java files that changed, so that the compiler does not redo them all
(cd "$T/r-new" && find . -name R.java) | while read -r f; do
    if ! cmp -s "$T/r-new/$f" "$T/generated-sources/r/$f"; then
        mkdir -p "$(dirname "$T/generated-sources/r/$f")"
        cp "$T/r-new/$f" "$T/generated-sources/r/$f"
    fi
done

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.obrotec.colm.savinggoalsplanner
EOF
