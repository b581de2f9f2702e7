// Page-side hooks that the app calls after a page has loaded.
function letSearch(word) {
  if (!word) return;
  var re = new RegExp("(" + word.replace(/[.*+?^${}()|[\]\\]/g, "\\$&") + ")", "gi");
  var ps = document.getElementsByTagName("p");
  for (var i = 0; i < ps.length; i++) ps[i].innerHTML = ps[i].innerHTML.replace(re, '<span class="hit">$1</span>');
}
function loadDataFile(data) {}
