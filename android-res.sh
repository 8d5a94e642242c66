#!/usr/bin/env bash
# Maven puts no AAR on a class path: unpacks each AAR that copy-dependencies left in target/aars into
# target/classes, and makes R for the app and for each AAR with resources with Debian's aapt.
set -e
cd target
res=(-S ../src/main/res) packages=()
for aar in aars/*.aar; do
	dir=${aar%.aar}
	unzip -qo "$aar" -d "$dir"
	[ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
	# Debian's aapt is v1, which reads an id only in the form <item type="id" .../>.
	[ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -exec sed -i 's/<id /<item type="id" /' {} + && res+=(-S "$dir/res") && packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
mkdir -p r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" -J r -F app.apk \
	-I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")"
